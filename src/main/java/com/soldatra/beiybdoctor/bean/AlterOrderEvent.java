/*
 * Empty class; it carries no data, only its type.
 */
package com.soldatra.beiybdoctor.bean;

public class AlterOrderEvent {
}
