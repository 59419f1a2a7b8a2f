// Stand-in for the Umeng share SDK's web-page content holder.
package com.umeng.socialize.media;

public class UMWeb {
    private final String url;

    public UMWeb(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "web " + url;
    }
}
