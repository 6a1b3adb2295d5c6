/*
 * Pairs a province value with its name as two mutable package-visible strings.
 */
package melvevo.com.guiadeskate.activities;

class ProvinceItem {
    String value;
    String name;
}
