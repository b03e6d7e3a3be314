package com.belnelia.parser.base;

/**
 * Maps an endpoint to the model class for its response and builds its request url.
 */
public interface BaseApi {
    Class getModel();

    /**
     * cgi url 경로 반환
     *
     * @return url
     */
    String getPath(String host);

    /**
     * cgi url 경로 반환. 쿼리변수 지원
     *
     * @param param 쿼리변수
     * @return url
     */
    String getPath(String host, Object param);

}
