// Stand-in for Facebook's Audience Network ad SDK: ad error.
package com.facebook.ads;

/**
 * Carries no error code or message, unlike the SDK's AdError, which exposes both.
 */
public class AdError {
}
