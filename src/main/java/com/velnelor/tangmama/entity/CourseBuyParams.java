/*
 * Bundles a course id, a class id and a price string for a course purchase. It is Serializable, so
 * instances can go through Java serialization.
 */
package com.velnelor.tangmama.entity;

import java.io.Serializable;

/**
 * 课程支付需要的参数
 */
public class CourseBuyParams implements Serializable {
    private int courseId;
    private int classId;
    private String price;

    /**
     * Leaves classId at its default 0. Only the three-argument constructor or setClassId assign
     * another value.
     */
    public CourseBuyParams(int courseId, String price) {
        this.courseId = courseId;
        this.price = price;
    }

    public int getClassId() {
        return classId;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getPrice() {
        return price;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public CourseBuyParams(int courseId, int classId, String price) {
        this.courseId = courseId;
        this.classId = classId;
        this.price = price;
    }
}
