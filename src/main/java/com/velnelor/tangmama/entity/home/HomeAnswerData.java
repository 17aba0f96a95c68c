package com.velnelor.tangmama.entity.home;

/**
 * A question-and-answer entry of the home tab (frontPage Q&A list).
 */
public class HomeAnswerData {
}
