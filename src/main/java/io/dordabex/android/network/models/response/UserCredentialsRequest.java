/*
 * Carries the credentials sent for a user request, with each field named for JSON by Gson. It
 * offers getters only, so its values are fixed at construction.
 */
package io.dordabex.android.network.models.response;

import com.google.gson.annotations.SerializedName;

public class UserCredentialsRequest {
    @SerializedName("type")
    private CredentialsType type;

    @SerializedName("email")
    private String email;

    @SerializedName("password")
    private String password;

    @SerializedName("userId")
    private String userId;

    @SerializedName("accessToken")
    private String accessToken;

    @SerializedName("verifyPassword")
    private String verifyPassword;

    /**
     * All six fields are set only here. Callers pass null for fields they leave unset, and Gson's
     * default configuration then omits those fields from the JSON.
     */
    public UserCredentialsRequest(CredentialsType type, String email, String password, String userId, String accessToken, String verifyPassword) {
        this.type = type;
        this.email = email;
        this.password = password;
        this.userId = userId;
        this.accessToken = accessToken;
        this.verifyPassword = verifyPassword;
    }

    public CredentialsType getType() {
        return type;
    }

    public String getVerifyPassword() {
        return verifyPassword;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
