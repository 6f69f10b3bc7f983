/*
 * Empty class with no fields or methods, so an instance carries no data.
 */
package com.soldatra.beiybdoctor.rxbus;

public class TransferListEvent {
}
