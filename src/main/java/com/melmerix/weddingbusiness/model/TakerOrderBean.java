package com.melmerix.weddingbusiness.model;

/**
 * 客户接单查询返回Bean
 */

public class TakerOrderBean {
}
