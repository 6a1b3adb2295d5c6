/*
 * Plain holder for a country's name, label and raw child list.
 */
package melvevo.com.guiadeskate.activities;

import java.util.ArrayList;

class CountryGroup {
    String name;
    String label;
    ArrayList children;
}
