package com.melrinia.pubgrecharge.original.Profile_Fragment;

/**
 * One card of the profile list: a title, a description and a drawable resource id.
 */
public class ProfileOffering {

    private String title, desc;
    private int image;

    public ProfileOffering(String title, String desc, int image) {
        this.title = title;
        this.desc = desc;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getImage() {
        return image;
    }
}
