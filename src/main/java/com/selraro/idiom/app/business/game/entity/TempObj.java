/*
 * Serializable class with no fields, so its type alone carries the meaning.
 */
package com.selraro.idiom.app.business.game.entity;

import java.io.Serializable;

public class TempObj implements Serializable {

}
