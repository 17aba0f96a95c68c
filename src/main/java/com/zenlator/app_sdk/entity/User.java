/*
 * A plain mutable bean with an id, a name and an age, plus a readable toString.
 */
package com.zenlator.app_sdk.entity;

/**
 * A user row of the SDK's ObjectBox store (see User_ and UserCursor).
 */
public class User {
    private long id;
    private String name;
    private int age;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    @Override
    public String toString() {
        // For example, id 1, name "Ann" and age 30 give User{id=1, name='Ann', age=30}; a null
        // name prints as 'null'.
        return "User{id=" + id + ", name='" + name + "', age=" + age + "}";
    }
}
