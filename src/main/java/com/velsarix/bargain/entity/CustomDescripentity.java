package com.velsarix.bargain.entity;

import com.google.gson.Gson;

/**
 * One step of a task: its description and the address of its image. toString is the step as a
 * JSON object, so a List of steps prints as the JSON array the server reads.
 */
public class CustomDescripentity {

    private String descripte;
    private String stepsImages;

    public CustomDescripentity(String descripte, String stepsImages) {
        this.descripte = descripte;
        this.stepsImages = stepsImages;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
