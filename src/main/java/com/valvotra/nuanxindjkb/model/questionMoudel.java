/*
 * One question and its answer.
 */
package com.valvotra.nuanxindjkb.model;

/**
 * 常见问题: the question and its answer lines
 */
public class questionMoudel {
    public String question;
    public String answer;
}
