/*
 * Empty class that has only a public no-argument constructor.
 */
package com.miravio.flashlight.alert.call.and.sms;

public class DataBindingTriggerClass {
  public DataBindingTriggerClass() {
  }
}
