package com.calderix.premier.models;

import com.parse.ParseFile;

/**
 * One entry of the "MoreApps" list: icon, name, description and the address it opens.
 */
public class MoreAppsModel {
    /**
     * Set once by the constructor and never by this class again; there are no setters.
     */
    ParseFile image;
    String name;
    String description;
    String url;

    public MoreAppsModel(ParseFile image, String name, String description, String url) {
        this.image = image;
        this.name = name;
        this.description = description;
        this.url = url;
    }

    public ParseFile getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The address a tap on this entry opens.
     */
    public String getMoreAppsUrl() {
        return url;
    }
}
