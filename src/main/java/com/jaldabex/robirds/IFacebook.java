package com.jaldabex.robirds;

public interface IFacebook {
	// Method to login
	public void Login();
	
	// Method to logout
	public void Logout();
	
	// Method to check if already logged in 
	public boolean IsLoggedIn();
	
	// Get user info
	public String GetUserName();
	public String GetUserID();
	/**
	 * GetProfilePicture and GetFriendsList return nothing, so their results do not come back to
	 * the caller.
	 */
	public void GetProfilePicture();
	
	// Get friends' info
	public void GetFriendsList();
}
