package net.jalvovia;

import api.ApiResult;

import app.core.StringUtils;

import java.io.IOException;

import transport.ResponseBody;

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
     * Set only by the ApiResult constructor; null elsewhere or when reading fails.
     */
    public String responseBody;
    
    public HttpException(int statusCode) {
        // The message is just the status code.
        super(StringUtils.concatInt(statusCode, ""));
        this.statusCode = statusCode;
    }
    
    public HttpException(int statusCode, String error) {
        super(statusCode + " " + error);
        this.statusCode = statusCode;
    }
    
    public HttpException(ApiResult response) {
        // The cause carries the request URL as its message.
        super(response.head.code + " " + response.head.message, new Exception("" + response.head.request.url));
        
        this.statusCode = response.head.code;
        try {
            ResponseBody body = response.errorBody;
            // A missing error body is recorded as the text "body is null".
            responseBody = body != null ? body.readString() : "body is null";
        }
        catch (IOException | NullPointerException e)
        {
            e.printStackTrace();
        }
    }
}
