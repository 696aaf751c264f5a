package io.dordabex.android.network.models;

/**
 * Entry of a pick list: its name and whether it is the chosen one.
 */
public class CustomLanguage {

    private String name;
    private boolean state;

    public CustomLanguage(String name, boolean state) {
        this.name = name;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public boolean isState() {
        return state;
    }

    /**
     * Clearing the state of the other entries when one is chosen is left to the caller.
     */
    public void setState(boolean state) {
        this.state = state;
    }
}
