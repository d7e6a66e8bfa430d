/*
 * Registration result holding a register flag and the UserModel; the fields are package-private
 * and also have accessors.
 */
package com.ixteren.bo.model;

/**
 * 注册结果
 **/
public class RegisterModel {

    boolean register;
    UserModel user;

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
