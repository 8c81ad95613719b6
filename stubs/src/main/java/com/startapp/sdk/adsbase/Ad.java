// Stand-in for StartApp's ad SDK: base ad type.
package com.startapp.sdk.adsbase;

public class Ad {
}
