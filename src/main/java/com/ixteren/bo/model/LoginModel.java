/*
 * Login result: a register flag plus the UserModel, the same shape as RegisterModel.
 */
package com.ixteren.bo.model;

public class LoginModel {
    private boolean register;
    private UserModel user;

    public boolean isRegister() {
        return register;
    }

    public void setRegister(boolean register) {
        this.register = register;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }
}
