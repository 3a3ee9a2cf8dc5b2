/*
 * An exception that carries an HTTP status code. The message comes from the code alone, from the
 * code plus an error text, or from a Retrofit response's code and message. The Response form also
 * sets the request URL as the cause.
 */
package net.jalvovia;

import retrofit2.Response;

import app.core.StringUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Общее исключение
 * 
 * <p>Инициализирует при помощи сообщениями с кодами
 * 
 */
public final class HttpException extends Exception
{
    public final int statusCode;
    /**
     * Set only by the Response constructor. The other constructors leave it null.
     */
    public String responseBody;
    
    public HttpException(int statusCode) {
        super(StringUtils.concatInt(statusCode, ""));
        this.statusCode = statusCode;
    }
    
    public HttpException(int statusCode, String error) {
        super(statusCode + " " + error);
        this.statusCode = statusCode;
    }
    
    public HttpException(Response<?> response) {
        super(response.code() + " " + response.message(), new Exception("" + response.raw().request().url()));
        
        this.statusCode = response.code();
        try {
            ResponseBody body = response.errorBody();
            // If reading the error body throws, the exception is only printed and responseBody
            // stays null.
            responseBody = body != null ? body.string() : "body is null";
        }
        catch (IOException | NullPointerException e)
        {
            e.printStackTrace();
        }
    }
}
