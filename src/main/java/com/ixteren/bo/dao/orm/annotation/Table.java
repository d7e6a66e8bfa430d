/*
 * Names the database table for a model class. It is kept at runtime so BaseDao can read it by
 * reflection.
 */
package com.ixteren.bo.dao.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** 模型对应的数据库表名 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    String value();
}
