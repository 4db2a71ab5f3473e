/*
 * Stand-in for the maker's signature names (com.youyi.yyviewsdklibrary), which no registry serves.
 */
package com.youyi.yyviewsdklibrary;

public enum SignEnum {
    alijia2021
}
