package com.selraro.idiom.app.base;

import java.io.Serializable;

/**
 * 用作界面传递对象的基类
 *
 */
public class BaseObj implements Serializable {

}
