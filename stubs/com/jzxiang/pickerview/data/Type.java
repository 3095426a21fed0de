// Stand-in for jzxiang pickerview's Type: the picker kind the app asks for.
package com.jzxiang.pickerview.data;

public enum Type {
    HOURS_MINS
}
