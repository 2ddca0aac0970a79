/*
 * Holds the text of one heading row on a subject detail page.
 */
package com.velritra.gourmet.bean;

/**
 * 专题详情中标题bean
 *
 */
public class SubjectDetailTitle {
    public String title;//专题详情中标题
}
