package com.example.jsquare.selfieposecategories;

/**
 * Holder for one grid item. RecipeListAdapter shows imagePath as the title text and uses
 * imageResource as a drawable resource id.
 */
public class Recipe {
    private String imagePath;
    /**
     * Boxed, so these are null until set.
     */
    private Integer vidstatusimage, imageResource;
    private String vidstatusname;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Integer getImageResource() {
        return imageResource;
    }

    public void setImageResource(Integer imageResource) {
        this.imageResource = imageResource;
    }



    public String getvidstitle() {
        return vidstatusname;
    }

    public void setvidstitle(String vidstatusname) {
        this.vidstatusname = vidstatusname;
    }


    public Integer getVidstatusimage() {
        return vidstatusimage;
    }

    public void setVidstatusimage(Integer vidstatusimage) {
        this.vidstatusimage = vidstatusimage;
    }


}
