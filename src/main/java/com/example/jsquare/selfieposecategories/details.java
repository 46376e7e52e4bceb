package com.example.jsquare.selfieposecategories;

import java.util.ArrayList;

/**
 * The image pager over MainPageActivity's grid, started at extra "pos".
 */
public class details extends fvdetails {
    @Override
    ArrayList<String> list() {
        // This is MainPageActivity's list itself, ad slots included, so pager positions equal grid
        // positions.
        return MainPageActivity.images;
    }
}
