/*
 * Empty class with no fields or methods; only its type distinguishes it.
 */
package com.selraro.idiom.app.business.lottery.entity;

public class EventStartHomeGameBean {
}
