/*
 * Declares no members; nothing here runs or holds state.
 */
package com.dy.zmt;

public class DataBindingTriggerClass {
}
