/*
 * The HTTP request methods available here: GET, POST, HEAD and DELETE.
 */
package net.jalvovia;

public enum HttpMethod
{
    GET,
    POST,
    HEAD,
    DELETE;
}
