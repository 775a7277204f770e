/*
 * Carries a user check result: verification and registration flags, a message, a success code,
 * phone and login method.
 */
package com.quadator.quadator_model.models;

public class UserCheckResponse {

    public boolean is_email_verified;
    public boolean is_phone_verified;
    public boolean has_state;
    public boolean is_un_teach_user;
    public boolean is_registered;
    public String message;
    public String success_code;
    public String phone;
    public String login_method;
}
