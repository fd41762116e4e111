/*
 * Gson-filled holder of one image URL; the URL is null when the JSON has no imageURL key.
 */
package com.miralio.models;

public class ImageModel {

    private String imageURL;

    public String getImageURL() {
        return imageURL;
    }
}
