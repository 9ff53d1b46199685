package com.calratra.simpleaudioedit.net.data;

import lombok.Getter;
import lombok.Setter;

/**
 * 接口统一返回格式，服务端返回的 JSON 为：
 * <pre>
 * {"code": 0, "message": "成功", "data": {...}}
 * </pre>
 * code 为 0 表示成功，其它值表示失败（缺少 code 也算失败），message 为给用户看的提示；
 * data 只在 {@link DataResponse} 中读取，无数据的接口可以不返回。
 * 请求本身失败（网络异常、HTTP 非 2xx、响应体为空）时，CallAdapter 生成 code = -1 的失败响应。
 */
@Getter
@Setter
public class ApiResponse {

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_REQUEST_FAILED = -1;

    private Integer code;

    private String message;

    public boolean isSuccess() {
        return code != null && code == CODE_SUCCESS;
    }
}
