// Stand-in for Minecraft's net.minecraft.world.entity.player.Inventory.
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public final Player player;
    public int selected;

    public Inventory(Player player) { this.player = player; }

    /**
     * There is no hotbar range check. Minecraft gives an empty stack when selected is outside 0 to
     * 8.
     */
    public ItemStack getSelected() { return items.get(selected); }

    public void tick() {
        for (NonNullList<ItemStack> list : compartments)
            for (int i = 0; i < list.size(); i++) {
                ItemStack stack = list.get(i);
                if (!stack.isEmpty())
                    stack.getItem().inventoryTick(stack, player.level(), player, i, list == items && i == selected);
            }
    }

    public boolean add(ItemStack stack) {
        if (stack.isEmpty())
            return false;
        int before = stack.getCount();
        // Merging tries the selected slot, then the main slots. Minecraft also tries the off-hand
        // slot before the main ones.
        for (int i = -1; i < items.size() && !stack.isEmpty(); i++) {
            ItemStack target = i < 0 ? getSelected() : items.get(i);
            if (!target.isEmpty() && ItemStack.isSameItemSameComponents(target, stack)) {
                int moved = Math.min(stack.getCount(), target.getMaxStackSize() - target.getCount());
                if (moved > 0) {
                    target.grow(moved);
                    stack.shrink(moved);
                }
            }
        }
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++)
            if (items.get(i).isEmpty()) {
                items.set(i, stack.copy());
                stack.setCount(0);
            }
        if (stack.getCount() == before && player.hasInfiniteMaterials()) {
            stack.setCount(0);
            return true;
        }
        return stack.getCount() < before;
    }

    private NonNullList<ItemStack> listFor(int slot) { return slot < 36 ? items : slot < 40 ? armor : offhand; }

    private int index(int slot) { return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40; }

    @Override
    public int getContainerSize() { return 41; }

    @Override
    public boolean isEmpty() { return compartments.stream().allMatch(list -> list.stream().allMatch(ItemStack::isEmpty)); }

    @Override
    public ItemStack getItem(int slot) { return listFor(slot).get(index(slot)); }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack stack = getItem(slot);
        return stack.isEmpty() ? ItemStack.EMPTY : stack.split(amount);
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = getItem(slot);
        setItem(slot, ItemStack.EMPTY);
        return stack;
    }

    @Override
    public void setItem(int slot, ItemStack stack) { listFor(slot).set(index(slot), stack); }

    @Override
    public void setChanged() {
    }

    @Override
    public boolean stillValid(Player player) { return player == this.player && player.isAlive(); }

    @Override
    public void clearContent() {
        for (NonNullList<ItemStack> list : compartments)
            list.replaceAll(stack -> ItemStack.EMPTY);
    }
}
