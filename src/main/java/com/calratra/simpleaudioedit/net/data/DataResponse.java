package com.calratra.simpleaudioedit.net.data;

import lombok.Getter;
import lombok.Setter;

/**
 * 带数据的返回，data 为 JSON 中的 "data" 字段（格式见 {@link ApiResponse}）
 */
@Getter
@Setter
public class DataResponse<T> extends ApiResponse {

    private T data;
}
