/*
 * Carries no data; its type alone signals a login timeout.
 */
package net.pelsator.lib.net.entity;

/**
 * 登录超时事件
 */
public class LoginTimeOutEvent {
    public LoginTimeOutEvent(){

    }
}
