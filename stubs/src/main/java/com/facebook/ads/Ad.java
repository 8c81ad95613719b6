// Stand-in for Facebook's Audience Network ad SDK: base ad type.
package com.facebook.ads;

public interface Ad {
}
