/*
 * Tree node that owns an ordered list of child nodes, keeps each child's parent link in step with
 * that list, and draws itself before its children; subclasses supply layout.
 */
package com.sydeza.casttv.ui;

import java.util.ArrayList;

public abstract class GroupNode extends Node {

    public ArrayList children = new ArrayList();

    public void addChild(Node child) {
        children.add(child);
        // The child is taken out of its previous parent's list before its parent link is pointed
        // at this node.
        if (child.getParent() != null)
            ((GroupNode)child.getParent()).getChildren().remove(child);
        child.setParent(this);
    }


    @Override
    public void detach() {
        // Drops all children before the node's own detach runs.
        children.clear();
        super.detach();
    }

    public ArrayList getChildren() {
        return children;
    }

    public void removeChild(Node child) {
        children.remove(child);
        // When the child is itself a group, detaching it also clears that child's own children.
        child.detach();
    }

    public void removeAllChildren() {
        children.clear();
    }

    public abstract void layout();

    @Override
    public void draw(RenderContext context) {
        super.draw(context);
        // Children are drawn after this node, in list order, with the size read once before the
        // loop.
        for (int i = 0, m = children.size(); i < m; i++) {
            ((Node) children.get(i)).draw(context);
        }
    }
}
