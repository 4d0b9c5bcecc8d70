package com.bytedance.sdk.openadsdk;

/** Stand-in for the TT ad SDK's image: its URL. */
public final class TTImage {
    private final String imageUrl;

    TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
