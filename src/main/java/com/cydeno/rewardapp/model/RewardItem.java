/*
 * Mutable holder for one reward's values. Every value is kept as a string, so the points cost is
 * text and stays null until setPoints is called.
 */
package com.cydeno.rewardapp.model;

/**
 * A reward the user can redeem points for.
 */
public class RewardItem {
    private String id, title, image, description, points, pointValue;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the cost exactly as stored, for example the text "15". No parsing or validation
     * happens in this class.
     */
    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setPointValue(String pointValue) {
        this.pointValue = pointValue;
    }
}
