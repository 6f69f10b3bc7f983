/*
 * Declares no fields or methods; an instance carries only its type.
 */
package com.soldatra.beiybdoctor.bean.eventbus;

public class FnishActivity {
}
