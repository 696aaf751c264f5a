/*
 * Holds the user details returned for a credentials request, read from JSON by Gson. The name
 * getter falls back to the email when no usable name was given.
 */
package io.dordabex.android.network.models.response;

import com.google.gson.annotations.SerializedName;

public class UserCredentialsResponse {
    @SerializedName("type")
    private CredentialsType type;

    @SerializedName("email")
    private String email;

    @SerializedName("userId")
    private String userId;

    @SerializedName("avatarUrl")
    private String avatarUrl;

    @SerializedName("name")
    private String name;

    public UserCredentialsResponse(CredentialsType type, String email, String userId, String avatarUrl, String name) {
        this.type = type;
        this.email = email;
        this.userId = userId;
        this.avatarUrl = avatarUrl;
        this.name = name;
    }

    public CredentialsType getType() {
        return type;
    }

    public void setType(CredentialsType type) {
        this.type = type;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * A name that is null or only whitespace yields the email instead. For example, a name of
     * three spaces trims to length 0, so the email is returned. A name of " Ann " is returned
     * untrimmed.
     */
    public String getName() {
        return name != null && name.trim().length() > 0 ? name : email;
    }

    /**
     * Stores the raw value; the email fallback is applied only on read.
     */
    public void setName(String name) {
        this.name = name;
    }
}
