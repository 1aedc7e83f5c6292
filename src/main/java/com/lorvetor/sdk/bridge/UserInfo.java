/*
 * Holds one user's uid, token and new-user flag, fixed at construction; AbsSDKPlugin builds it
 * from the token check.
 */
package com.lorvetor.sdk.bridge;

/**
 * The logged-in user as the SDK's server confirmed it.
 */
public class UserInfo {
	private final String uid;
	private final String token;
	private final boolean newUser;

	public UserInfo(String uid, String token, boolean newUser) {
		this.uid = uid;
		this.token = token;
		this.newUser = newUser;
	}

	public String getUid() {
		return uid;
	}

	public String getToken() {
		return token;
	}

	public boolean isNewUser() {
		return newUser;
	}

	/**
	 * The token is left out of the text.
	 */
	@Override
	public String toString() {
		return "UserInfo{uid=" + uid + ", newUser=" + newUser + "}";
	}
}
