/*
 * Answers java.net authentication requests with one username and password fixed at construction.
 */
package com.pelmenix.http;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

public class MyAuthenticator extends Authenticator {
	private String username;
	private String password;
	
	public MyAuthenticator(String _username, String _password) {
		username = _username;
		password = _password;
	}

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        // A new char array is built on every request; a null password fails here.
        return (new PasswordAuthentication(username, password.toCharArray()));
    }
 }
