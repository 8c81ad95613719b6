/*
 * Immutable app offer read in one step from a JSON object. Every field is required and set only by
 * the constructor.
 */
package com.cydeno.rewardapp.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An app to install, read from one object of the server's apps list.
 */
public class AppOffer {
    private final String id, name, image, packageName, url, description;

    /**
     * JSONObject.getString throws JSONException when a key is absent. Keys are read in order, so
     * the first missing one, for example package_name, stops construction and no AppOffer is
     * created.
     */
    public AppOffer(JSONObject object) throws JSONException {
        id = object.getString("id");
        name = object.getString("name");
        image = object.getString("image");
        packageName = object.getString("package_name");
        url = object.getString("url");
        description = object.getString("description");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }
}
