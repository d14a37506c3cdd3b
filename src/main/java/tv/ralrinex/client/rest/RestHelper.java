/*
 * Builds one JAX-RS client when the class loads, with Jackson's JSON provider registered, and
 * defaultClient hands that same instance to every caller.
 */
package tv.ralrinex.client.rest;

import jakarta.ws.rs.client.Client;
import jakarta.ws.rs.client.ClientBuilder;

import org.glassfish.jersey.jackson.JacksonFeature;

/**
 * One JAX-RS client for every request, mapping JSON both ways through Jackson.
 */
public class RestHelper
{
    private static final Client CLIENT = ClientBuilder.newBuilder().register(JacksonFeature.class).build();

    public static Client defaultClient()
    {
        return CLIENT;
    }
}
