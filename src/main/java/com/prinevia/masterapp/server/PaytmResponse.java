package com.prinevia.masterapp.server;

/**
 * The answer to a withdrawal: the server's message and the balance after it.
 */
public class PaytmResponse extends WithdrawResponse {
}
