package com.espressif.iot.esptouch.security;

/** Stand-in for EspTouch's ITouchEncryptor: encrypts the password before it is sent. */
public interface ITouchEncryptor {

    byte[] encrypt(byte[] src);
}
