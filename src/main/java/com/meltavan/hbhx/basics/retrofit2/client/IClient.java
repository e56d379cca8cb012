package com.meltavan.hbhx.basics.retrofit2.client;

/**
 * A configured Retrofit instance that hands out service proxies.
 */
public interface IClient {
    <T> T create(Class<T> service);
}
