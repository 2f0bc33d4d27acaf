/*
 * Abstract base shared by Actor, UseCase and Association; it adds nothing to Namespace.
 */
package ru.pritazo.koshevoy.uml;

public abstract class Classifier extends Namespace {
}
